#version 410 core
// Flat drawing: GUI, text (uZ gives the depth of glyphs, which carry z 0) and coloured shapes.
layout(std140) uniform Matrices {
	mat4 projection;
	mat4 projectionInverse;
	mat4 view;
	mat4 viewInverse;
};
uniform mat4 model;
uniform mat4 texture;
uniform float uZ;

layout(location = 0) in vec3 aPos;
layout(location = 1) in vec2 aUV;
layout(location = 2) in vec4 aColor;

out vec2 vUV;
out vec4 vColor;

void main() {
	gl_Position = projection * view * model * vec4(aPos.xy, aPos.z + uZ, 1.0);
	vUV = (texture * vec4(aUV, 0.0, 1.0)).xy;
	vColor = aColor;
}
