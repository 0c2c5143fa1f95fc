#version 410 core
uniform sampler2D tex;
uniform vec4 uColor;
uniform float uAlphaTest;

in vec2 vUV;
in vec4 vColor;

out vec4 fragColor;

void main() {
	vec4 color = texture(tex, vUV) * vColor * uColor;
	if (color.a < uAlphaTest) discard;
	fragColor = color;
}
